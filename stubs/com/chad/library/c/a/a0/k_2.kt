// Stand-in for a library interface that no registry serves; no member of it is used.
package com.chad.library.c.a.a0

interface k_2
