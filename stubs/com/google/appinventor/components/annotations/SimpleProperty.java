// Stand-in for App Inventor's component annotations: marks a component property for the blocks editor.
package com.google.appinventor.components.annotations;

public @interface SimpleProperty {
}
