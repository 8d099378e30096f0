// Stand-in for Minecraft's GameTest annotation: template, batch and timeout of a game test method.
package net.minecraft.gametest.framework;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.METHOD)
public @interface GameTest {
    String m_177046_() default ""; // template
    String m_177043_() default "defaultBatch"; // batch
    int m_177042_() default 100; // timeoutTicks
}
