/*
 * Holds the text of one user review card: who wrote it, when, its title and its body. It also
 * provides six prepared reviews as static constants for the purchase page carousel. The fields are
 * public and not final, so any holder of a constant can change what every later card shows.
 */
package app.purchase;

public class ReviewData {
    public String username;
    public String date;
    public String title;
    public String text;

    /**
     * Arguments are positional in the order username, date, title, text. ReviewPagerAdapter writes
     * each field to its own view, so swapping two arguments would, for example, put a title in the
     * date slot.
     */
    public ReviewData(String username, String date, String title, String text) {
        this.username = username;
        this.date = date;
        this.title = title;
        this.text = text;
    }

    /**
     * The constants are created once when the class is initialised. Display order is set by the
     * array that PurchaseFragment builds, not by declaration order here.
     */
    public static final ReviewData FIVE_YEARS_REVIEW = new ReviewData("MelodyMaker77", "Mar 28, 2022", "I have been using this app for 5 years", "I have been using this app for 5 years and really satisfied with this app. " +
            "If you are a musician, singer or you started to learn music " +
            "I'll suggest to use this app. " +
            "It will help you almost in everything related to music.");

    public static final ReviewData AMAZING_TRACKS_REVIEW = new ReviewData("Sam Porter", "Sep 5, 2022", "Amazing backing tracks", "Amazing backing tracks that have inspired me every time I open this app to create something new and to just chill and play along. " +
            "There is such a wide variety that take me down roads I would have not thought to travel.");

    public static final ReviewData SIMPLE_TO_USE_REVIEW = new ReviewData("Lee Hart", "Jul 15, 2022", "Simple and easy to use", "A one stop shop. " +
            "Simple and easy to use, a 'go to' app for budding and professionals artists alike, " +
            "providing you the chords & and great backing tracks in an array of genres for an optimal musical experience.");

    public static final ReviewData BEST_APP_REVIEW = new ReviewData("Chris Vale", "Jul 10, 2022", "Best backing track app", "Hands down best backing track app I've found");

    public static final ReviewData AWESOME_APP_REVIEW = new ReviewData("Pat Quinn", "Jun 20, 2022", "Awesome app", "Awesome app wish I would have started playing with backing tracks from the get go would be much further along with my playing.");

    public static final ReviewData LOVE_THIS_APP_REVIEW = new ReviewData("Robin Lane", "Mar 23, 2022", "I absolutely love this app!", "Solution to all my music learning process from new songs to guitar solos! " +
            "It has a metronome too. Also tons of backing tracks. Totally worth it. Great app! Been using it for more than 3 years now.");

}
