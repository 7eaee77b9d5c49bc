/*
 * Pairs a bitmap with an int index; both fields are public.
 */
package com.cyrevan.view.assist;

import android.graphics.Bitmap;

public class DRImagePiece
{
    public Bitmap img = null;
    public int idx = 0;
}
