// Stand-in for App Inventor's component annotations: marks a class as a component.
package com.google.appinventor.components.annotations;

public @interface SimpleObject {
    boolean external() default false;
}
