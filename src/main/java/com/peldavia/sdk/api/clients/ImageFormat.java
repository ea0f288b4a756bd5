/*
 * Three image output formats as named Enum constants.
 */
package com.peldavia.sdk.api.clients;

import com.peldavia.sdk.api.runtime.Enum;

public class ImageFormat extends Enum
	{

		/**
		 * Values start at 1, so no format has value 0.
		 */
		public static final ImageFormat Tif = new ImageFormat("Tif", 1);
		public static final ImageFormat Jpeg = new ImageFormat("Jpeg", 2);
		public static final ImageFormat Pdf = new ImageFormat("Pdf", 3);

		protected ImageFormat(String name,
				int value)
		{
			super(name, value);
		}
	}
