// Stand-in for MultiType 1.x/2.x's me.drakeet.multitype.Item (the served 3.x has no Item interface and another API).
// Marks a class whose instances can be listed in a MultiTypeAdapter.
package me.drakeet.multitype;

public interface Item {
}
