// Stand-in for App Inventor's ReplForm: the form of the live-testing companion, which components check for.
package com.google.appinventor.components.runtime;

public abstract class ReplForm extends Form {
}
