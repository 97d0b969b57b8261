// Stand-in for the handwriting SDK's CustomContext class (the drawing context of a page view).
// The recognizer engine is not here; callers only name the type.
package com.evtatec.atk.core.ui;

public class CustomContext {
}
