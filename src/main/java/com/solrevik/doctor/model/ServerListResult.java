/*
 * Describes the customer-service list reply as nested objects: a ResponseBean with a status and a
 * Data whose userList holds ServerUser entries. Only getters are declared, and any level can be
 * null, so callers should check each one before reading the next.
 */
package com.solrevik.doctor.model;

import java.util.List;

/**
 * 客服列表返回结果
 */
public class ServerListResult {
    private ResponseBean responseBean;

    public ResponseBean getResponseBean() {
        return responseBean;
    }

    public static class ResponseBean {
        private int status;
        private Data data;

        public int getStatus() {
            return status;
        }

        public Data getData() {
            return data;
        }
    }

    public static class Data {
        private List<ServerUser> userList;

        public List<ServerUser> getUserList() {
            return userList;
        }
    }
}
