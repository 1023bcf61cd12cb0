// Stand-in for the Adobe Creative SDK (no registry serves it; sign-in is not rebuilt): the client
// credentials that the application hands in.
package com.adobe.creativesdk.foundation.auth;

public interface IAdobeAuthClientCredentials
{
	String getClientID();

	String getClientSecret();
}
