package unnamed;

/**
 * Holds a value, a stored hash and the next link.
 */
final class ListNode { //node of a singly linked list
    ListNode next;
    Object value;
    int hash;
}
