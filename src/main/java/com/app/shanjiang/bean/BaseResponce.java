package com.app.shanjiang.bean;

/**
 * Plain result/message reply; the same thing as BaseBean.
 */
public class BaseResponce extends BaseBean {
}
