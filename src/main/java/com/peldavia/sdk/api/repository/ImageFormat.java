/*
 * Four file formats, Png, Jpg, Tif and Pdf, numbered 0 to 3 in declaration order through the base
 * class constructor.
 */
package com.peldavia.sdk.api.repository;

public class ImageFormat extends com.peldavia.sdk.api.runtime.Enum
{
	protected ImageFormat(String name, int ordinal)
	{
		super(name, ordinal);
	}
	
	public static final ImageFormat Png = new ImageFormat("Png", 0);
	public static final ImageFormat Jpg = new ImageFormat("Jpg", 1);
	public static final ImageFormat Tif = new ImageFormat("Tif", 2);
	public static final ImageFormat Pdf = new ImageFormat("Pdf", 3);
}
