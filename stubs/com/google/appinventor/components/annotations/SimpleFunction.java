// Stand-in for App Inventor's component annotations: marks a component method for the blocks editor.
package com.google.appinventor.components.annotations;

public @interface SimpleFunction {
    String description() default "";
}
