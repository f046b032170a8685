package com.qiyukf.unicorn.widget.a;

// Told the position of the tapped item.
interface d {
    void a(int position);
}
