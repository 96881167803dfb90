package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: city list. */
public class AddressEntity {
    private int status;
    private String msgs;
    private DatasBean datas;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsgs() {
        return msgs;
    }

    public void setMsgs(String msgs) {
        this.msgs = msgs;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean {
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
