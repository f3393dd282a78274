// Stand-in for the FlashView banner library (not served by any registry): banner tap listener.
package com.gc.flashview.listener;

public interface FlashViewListener {

    void onClick(int position);
}
