/*
 * Defines four fixed image format constants, each pairing a display name with an integer code from
 * 0 to 3 that is handed to the Enum base class.
 */
package com.peldavia.sdk.api.verification;

import com.peldavia.sdk.api.runtime.Enum;

public class ImageFormat extends Enum
{
    public static final ImageFormat Png = new ImageFormat("Png", 0);
    public static final ImageFormat Jpg = new ImageFormat("Jpg", 1);
    public static final ImageFormat Tif = new ImageFormat("Tif", 2);
    public static final ImageFormat Pdf = new ImageFormat("Pdf", 3);

	protected ImageFormat(String text, int value)
	{
		super(text, value);
	}	
}
