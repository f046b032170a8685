package com.qiyukf.unicorn.widget.a;

import android.content.Context;

// Base of the dialog builders: the context, the dialog and the item listener.
abstract class a<T extends a> {
    protected Context a;
    protected b b;
    protected d c;

    a(Context context) {
        a = context;
        b = new b(context);
    }

    @SuppressWarnings("unchecked")
    public final T a(d listener) {
        c = listener;
        return (T)this;
    }

    public void a() {
        b.show();
    }
}
