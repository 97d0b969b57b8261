// Stand-in for the WCDB database library's Cursor: an android.database.Cursor (the stand-in's
// rawQuery hands back android's own cursor behind this type).
package com.tencent.wcdb;

public interface Cursor extends android.database.Cursor {
}
