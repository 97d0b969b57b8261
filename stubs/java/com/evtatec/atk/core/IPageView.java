// Stand-in for the handwriting SDK's IPageView interface (a view a page is drawn into, with a
// drawing context of type T). The recognizer engine is not here; callers only name the type.
package com.evtatec.atk.core;

public interface IPageView<T> {
}
