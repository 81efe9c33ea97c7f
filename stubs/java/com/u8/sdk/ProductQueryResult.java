// Stand-in for the U8 host framework's product query result; only named as a type by the game.
package com.u8.sdk;

public class ProductQueryResult {
}
