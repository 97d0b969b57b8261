// Stand-in for the handwriting SDK's PendingStroke class (a stroke waiting for a gesture decision).
// The recognizer engine is not here; callers only name the type (as the element of a list).
package com.evtatec.atk.core;

public class PendingStroke {
}
