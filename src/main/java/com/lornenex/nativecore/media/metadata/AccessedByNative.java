package com.lornenex.nativecore.media.metadata;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记由 JNI 侧读取的字段。
 * <p>
 * {@code @Retention(CLASS)} 使注解写入 {@code .class}。
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface AccessedByNative {
}
