/*
 * Defines a field-only annotation carrying one boolean, kept at runtime so reflection can read it;
 * writing it bare means true.
 */
package com.brirador.delegate.bean.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段是否生成sql语句
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface NoSqlField {
    boolean value() default true;
}
