// Stand-in for the outside urlhttp library, which can't be had: the JSON name of a field.
package com.urlhttp.annotation

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class JsonKey(val value: String)
