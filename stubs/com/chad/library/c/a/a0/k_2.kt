// Stand-in for an interface of the app's adapter library that no registry serves; the adapters use none
// of its members.
package com.chad.library.c.a.a0

interface k_2
