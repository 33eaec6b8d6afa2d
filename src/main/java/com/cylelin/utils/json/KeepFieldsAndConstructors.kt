package com.cylelin.utils.json

/**
 *  Marks classes and fields whose fields and constructors are to be kept
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FIELD)
annotation class KeepFieldsAndConstructors
