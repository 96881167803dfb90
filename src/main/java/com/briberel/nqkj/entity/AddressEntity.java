/*
 * Maps the city list reply; the cities sit two levels deep and are read as
 * getDatas().getAddressList().getAddressList().
 */
package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: city list. */
public class AddressEntity extends BaseEntity<AddressEntity.DatasBean> {
    public static class DatasBean {
        /**
         * The key addressList holds an object here and an array one level down, so the two getters
         * share a name but return different types.
         */
        private AddressListBeanX addressList;

        public AddressListBeanX getAddressList() {
            return addressList;
        }

        public void setAddressList(AddressListBeanX addressList) {
            this.addressList = addressList;
        }

        public static class AddressListBeanX {
            private List<AddressListBean> addressList;

            public List<AddressListBean> getAddressList() {
                return addressList;
            }

            public void setAddressList(List<AddressListBean> addressList) {
                this.addressList = addressList;
            }

            public static class AddressListBean {
                /**
                 * Each city is a title only; with Gson, a key absent from the JSON leaves its
                 * field null.
                 */
                private String cityTitle;

                public String getCityTitle() {
                    return cityTitle;
                }

                public void setCityTitle(String cityTitle) {
                    this.cityTitle = cityTitle;
                }
            }
        }
    }
}
