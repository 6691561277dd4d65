/*
 * The three difficulty levels the ear-training activity can be set to.
 */
package app.allevik;

public enum Difficulty {
    Easy,
    Medium,
    Hard;

    Difficulty() {

    }
}
