// Stand-in for the ad module's banner size.
package com.torroro.ads;

public enum AdvtSize {
	Small
}
