package com.evtatec.atk.text;

public final class R {

  public static final class string {

    public static final int myscript_core_placeholder = 2131624013;

    public static final int myscript_text_placeholder = 2131624014;
  }
}
