// Stand-in for App Inventor's component annotations: a property shown in the designer.
package com.google.appinventor.components.annotations;

public @interface DesignerProperty {
    String editorType();

    String defaultValue();
}
