package com.solrevik.doctor.data.organization;

/**
 * 机构公告列表
 */
public class BulletinEntity {
}
