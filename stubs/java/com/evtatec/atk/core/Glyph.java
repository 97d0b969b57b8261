// Stand-in for the handwriting SDK's Glyph class (a typeset character of the recognized text).
// The recognizer engine is not here: this is a plain Java value holding its label.
package com.evtatec.atk.core;

public class Glyph {
  private final String label;

  public Glyph(String label) {
    this.label = label;
  }

  public String getLabel() {
    return label;
  }
}
