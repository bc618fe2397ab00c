package com.google.android.gms.ads;

/**
 * Stand-in for the ads library's ad request, which no registry reachable here serves. The
 * screens build one for AdView's stand-in, which loads no ad from it.
 */
public class AdRequest {
	private AdRequest() {
	}

	public static class Builder {
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
