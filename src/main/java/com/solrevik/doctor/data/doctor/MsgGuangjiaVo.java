/*
 * Wraps one list, consumeList, of data entries, each holding realName, avatar, phone, content and
 * createTime2 as Strings with getters and setters. setConsumeList stores the given list itself, so
 * later changes to that list show through getConsumeList. data is an inner, non-static class, so
 * creating one needs an enclosing MsgGuangjiaVo, as in wrapper.new data().
 */
package com.solrevik.doctor.data.doctor;

import java.util.List;

public class MsgGuangjiaVo {
    List<data> consumeList;

    public List<data> getConsumeList() {
        return consumeList;
    }

    public void setConsumeList(List<data> consumeList) {
        this.consumeList = consumeList;
    }

    public class data {
        String realName;
        String avatar;
        String phone;
        String content;
        String createTime2;

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime2() {
            return createTime2;
        }

        public void setCreateTime2(String createTime2) {
            this.createTime2 = createTime2;
        }
    }
}
