/*
 * Keeps at most capacity key-value pairs and evicts the least recently used one. A HashMap finds
 * nodes by key, while a doubly linked list orders them from head (least recently used) to tail
 * (most recent), and the map and list must always hold the same nodes. Both put and get leave the
 * touched entry at the tail. Nothing here is synchronized.
 */
package com.tencent.map.ama.navigation.cache;

import java.util.HashMap;

/**
 * 基于LRU的缓存的实现，删除最不使用的元素
 */
public class LruCache<Key, Value> {

    /**
     * 链表的实现
     */
    private class Node {
        private Key key;
        private Value value;
        private Node prev;
        private Node next;

        private Node(Key key, Value value) {
            this.key = key;
            this.value = value;
        }
    }

    private Node head;
    private Node tail;

    private HashMap<Key, Node> map;
    private int capacity;

    /**
     * 构造函数，初始化一个容量是capacity的缓存空间
     *
     * @param capacity 缓存容量
     */
    public LruCache(int capacity) {
        this.capacity = capacity;
        this.map = new HashMap<Key, Node>();
    }

    /**
     * 将所有的数据加入缓存，如果数据的个数超出容量，按照最近最少使用算法删除一条数据
     *
     * @param key   key
     * @param value value
     */
    public void put(Key key, Value value) {
        // An existing key keeps its node: the value is replaced and the entry becomes most recent,
        // with no eviction because the size does not change.
        if (map.containsKey(key)) {  // 已经存在
            Node node = findNode(key);
            if (node != null) {
                node.value = value;
                moveToTail(node);
            }
            return;
        }

        // 超过容量大小
        if (map.size() >= capacity) {
            removeHead();
        }

        Node node = new Node(key, value);
        // An empty list has a null tail, so the new node becomes both head and tail.
        if (tail == null) {
            tail = node;
            head = tail;
        } else {
            tail.next = node;
            node.prev = tail;
            tail = node;
        }

        map.put(key, node);
    }

    /**
     * 删除链表头部的元素
     */
    private boolean removeHead() {
        // Unlinks the least recent node and drops its key from the map, returning true only when a
        // non-null key was removed. The list must be non-empty, since head is dereferenced at
        // once.
        Node oldHead = head;
        head = head.next;
        if (head == null) {
            tail = null;
        } else {
            head.prev = null;
        }
        Key key = oldHead.key;
        return key != null && map.remove(key) != null;
    }

    /**
     * 得到这个key所对应的value值
     *
     * @param key 得到value的key
     */
    public Value get(Key key) {
        Node node = map.get(key);
        if (node == null) {
            return null;
        } else {
            moveToTail(node);
            return node.value;
        }
    }

    /**
     * 清空缓存
     */
    public void clear() {
        map.clear();
        head = tail = null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        Node node = head;

        sb.append("header: \n");
        while (node != null) {
            sb.append(node.key + "->");
            node = node.next;
        }

        sb.append("\ntail: \n");
        node = tail;
        while (node != null) {
            sb.append(node.key + "<-");
            node = node.prev;
        }

        sb.append("\n");

        return sb.toString();
    }

    /**
     * 根据key找到节点
     *
     * @param key 起始key
     * @return 返回key所对应的节点，如果找不到，返回null
     */
    private Node findNode(Key key) {
        Node node = head;
        while (node != null) {
            if (node.key.equals(key)) {
                return node;
            }
            node = node.next;
        }

        return null;
    }

    /**
     * 将节点移动到尾部
     */
    private void moveToTail(Node node) {
        if (node == null || tail == node) {
            return;
        }

        // A node that is not the tail always has a non-null next, so both branches can relink it;
        // in the middle case prev is also non-null because the node is not the head.
        if (head == node) {    // 处理移动头结点的情况
            head = head.next;
            head.prev = null;
        } else {
            node.prev.next = node.next;
            node.next.prev = node.prev;
        }

        tail.next = node;
        node.prev = tail;
        tail = node;

        tail.next = null;
    }
}
