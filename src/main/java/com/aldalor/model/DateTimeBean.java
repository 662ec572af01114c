package com.aldalor.model;

/**
 * Element type of getDateTimeModelParse (which returns null).
 */
public class DateTimeBean {
}
