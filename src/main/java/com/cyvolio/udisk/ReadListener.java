/*
 * Callback given the stream and the return value of each read call.
 */
package com.cyvolio.udisk;

interface ReadListener {
    public void onRead(ProgressFileInputStream stream, int count); 
}
