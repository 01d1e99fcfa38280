/* Stand-in for the host's open-API marker annotation (not the real host API): written from the plug-in's uses. */
package com.quadalin.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface OpenApiAll
{
}
