/*
 * Wraps the resume reply in two levels that are both named userResume. DatasBean holds a
 * UserResumeBean, which holds the UserOneBean itself, so reading the resume takes
 * getUserResume().getUserResume() with a null check at each step.
 */
package com.briberel.nqkj.entity;

/** Reply: the user's resume. */
public class UseResume extends BaseEntity<UseResume.DatasBean> {
    public static class DatasBean {
        private UserResumeBean userResume;

        public UserResumeBean getUserResume() {
            return userResume;
        }

        public void setUserResume(UserResumeBean userResume) {
            this.userResume = userResume;
        }

        public static class UserResumeBean {
            private UserOneBean userResume;

            public UserOneBean getUserResume() {
                return userResume;
            }

            public void setUserResume(UserOneBean userResume) {
                this.userResume = userResume;
            }
        }
    }
}
