/*
 * Result of a device registration: Success with value 0 or Error with value 1.
 */
package com.peldavia.sdk.api.clients;

import com.peldavia.sdk.api.runtime.Enum;

public class RegisterDeviceStatus extends Enum
	{

		public static final RegisterDeviceStatus Success = new RegisterDeviceStatus("Success", 0);
		public static final RegisterDeviceStatus Error = new RegisterDeviceStatus("Error", 1);

		protected RegisterDeviceStatus(String name,
				int value)
		{
			super(name, value);
		}
	}
