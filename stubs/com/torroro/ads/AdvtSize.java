// Stand-in for the Torroro ad network's banner size.
package com.torroro.ads;

public enum AdvtSize {
	Small, Large
}
