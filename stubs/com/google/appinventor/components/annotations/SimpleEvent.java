// Stand-in for App Inventor's component annotations: marks a component event for the blocks editor.
package com.google.appinventor.components.annotations;

public @interface SimpleEvent {
}
