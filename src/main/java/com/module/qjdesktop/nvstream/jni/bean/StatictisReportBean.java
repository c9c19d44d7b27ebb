package com.module.qjdesktop.nvstream.jni.bean;

/** A statistics report that the native library hands over; the Java side only queues it. */
public class StatictisReportBean {
}
