/*
 * Integer codes that select a MAC algorithm (0 to 3) and a padding mode (0x00 or 0x10).
 */
package com.zalrotix.deviceservice.aidl.pinpad;

public interface MacMode{

	//Mac algorithm
	int MAC_ALG_ISO9797 = 0;
	int MAC_ALG_AES =1;
	int MAC_ALG_TDES_CBC = 2;
	int MAC_ALG_SM4 = 3;

	//Padding mode
	int MAC_PADDING_MODE_1 = 0x00;
	int MAC_PADDING_MODE_2 = 0x10;
}
