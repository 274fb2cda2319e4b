<?php
// Installs WordPress and seeds what the app shows: run by site.sh as "php seed.php PORT".
$port = (int) $argv[1];
$_SERVER['HTTP_HOST'] = "127.0.0.1:$port";
$_SERVER['REQUEST_URI'] = '/';
define('WP_INSTALLING', true);
require '/usr/share/wordpress/wp-load.php';
require_once ABSPATH . 'wp-admin/includes/upgrade.php';
require_once ABSPATH . 'wp-admin/includes/file.php';
require_once ABSPATH . 'wp-admin/includes/media.php';
require_once ABSPATH . 'wp-admin/includes/image.php';
function wp_new_blog_notification() {}   // no mail here

if (!is_blog_installed()) wp_install('Anime News', 'admin', 'admin@example.com', true, '', wp_generate_password());
update_option('siteurl', "http://127.0.0.1:$port");
update_option('home', "http://127.0.0.1:$port");
update_option('comment_previously_approved', 0);   // anonymous comments show at once
global $wp_rewrite;
$wp_rewrite->set_permalink_structure('/%year%/%monthnum%/%postname%/');   // /wp-json/ needs pretty permalinks
$wp_rewrite->flush_rules(false);
if (get_option('animenews_seeded')) exit(0);

wp_set_current_user(1);
wp_update_user(['ID' => 1, 'display_name' => 'Jane Editor']);
function category($name, $parent = 0) {
    $t = wp_insert_term($name, 'category', ['parent' => $parent]);
    return (int) $t['term_id'];
}
$anime = category('anime');
$manga = category('manga');
$games = category('games');
$reviews = category('reviews', $anime);
$trailers = category('trailers', $anime);
update_option('default_category', $anime);
wp_delete_term(1, 'category');                                         // "Uncategorized"
if ($hello = get_page_by_path('hello-world', OBJECT, 'post')) wp_delete_post($hello->ID, true);

// 25 posts, one a day, "Episode 25" the newest: two pages of 20
$cats = [$anime, $reviews, $trailers, $manga, $games];
$ids = [];
for ($i = 1; $i <= 25; $i++) {
    $date = gmdate('Y-m-d H:i:s', time() - (26 - $i) * DAY_IN_SECONDS);
    $ids[$i] = wp_insert_post([
        'post_status' => 'publish', 'post_author' => 1, 'post_title' => "Episode $i",
        'post_content' => "<p>Episode $i of the season, with <strong>news</strong> and a review.</p>\n<p>More about episode $i.</p>",
        'post_date' => $date, 'post_date_gmt' => $date, 'post_category' => [$cats[$i % 5]],
    ]);
}

// featured images on a few, drawn with GD
foreach ([25, 24, 20] as $i) {
    $im = imagecreatetruecolor(800, 450);
    imagefilledrectangle($im, 0, 0, 800, 450, imagecolorallocate($im, 40 * $i % 256, 90, 160));
    imagestring($im, 5, 20, 20, "Episode $i", imagecolorallocate($im, 255, 255, 255));
    $tmp = wp_tempnam("episode-$i");
    imagepng($im, $tmp);
    set_post_thumbnail($ids[$i], media_handle_sideload(['name' => "episode-$i.png", 'tmp_name' => $tmp], $ids[$i]));
}

$im = imagecreatetruecolor(96, 96);
imagepng($im, WP_CONTENT_DIR . '/uploads/avatar.png');

// comments and a reply on the newest post
$comment = function ($author, $text, $parent = 0) use ($ids) {
    return wp_insert_comment(['comment_post_ID' => $ids[25], 'comment_author' => $author,
        'comment_author_email' => strtolower($author) . '@example.com', 'comment_content' => $text,
        'comment_parent' => $parent, 'comment_approved' => 1]);
};
$first = $comment('Alice', 'Great episode!');
$comment('Bob', 'The ending was rushed.');
$comment('Jane', 'Thanks Alice, the next one is better.', $first);

update_option('animenews_seeded', 1);
fwrite(STDERR, "[site] seeded 5 categories, 25 posts, 3 comments\n");
