// Stand-in for the module-registry annotation library (com.razerdp.annotations): the marker its
// processor reads to generate the service registries (the generated registries are in src/main/java).
package com.razerdp.annotations.modules;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ServiceImpl {
}
