// Stand-in for a library interface that no registry serves; the adapters use none of its members.
package com.chad.library.c.a.a0

interface k_2
