#!/usr/bin/env bash
# The WordPress site the app reads: Debian's WordPress on MariaDB, served by php -S on 127.0.0.1.
#   wordpress/site.sh start [PORT]   install, start, configure, seed (once), serve on http://127.0.0.1:PORT/ (default 8080)
#   wordpress/site.sh stop           stop the PHP server and MariaDB by their recorded PIDs
# Everything lives under $WP_BASE (default /tmp/animenews-wp), but for /etc/wordpress/config-default.php.
set -euo pipefail

CMD=${1:-start}
PORT=${2:-8080}
BASE=${WP_BASE:-/tmp/animenews-wp}
DB=$BASE/mysql
SOCK=$DB/mysqld.sock
CONTENT=$BASE/wp-content
PHPPID=$BASE/php.pid

log() { echo "[site] $*" >&2; }

if [ "$CMD" = stop ]; then
  pid=$(cat "$PHPPID" 2>/dev/null || true)
  # php -S was started with setsid: its group holds the server and its workers
  [ -n "$pid" ] && kill -TERM -- "-$pid" 2>/dev/null || true
  rm -f "$PHPPID"
  pid=$(cat "$DB/mysqld.pid" 2>/dev/null || true)
  if [ -n "$pid" ] && kill -TERM "$pid" 2>/dev/null; then
    while kill -0 "$pid" 2>/dev/null; do sleep 0.1; done
  fi
  log "stopped"
  exit 0
fi

# 1. Debian packages (no init system here: keep their scripts from starting services)
PKGS="wordpress wordpress-theme-twentytwentythree php-cli php-mysql php-gd mariadb-server curl"
if ! dpkg -s $PKGS >/dev/null 2>&1; then
  printf '#!/bin/sh\nexit 101\n' > /usr/sbin/policy-rc.d; chmod +x /usr/sbin/policy-rc.d
  apt-get update -q
  DEBIAN_FRONTEND=noninteractive apt-get install -y -q --no-install-recommends $PKGS
  rm -f /usr/sbin/policy-rc.d
fi

# 2. MariaDB with its own datadir and socket, no TCP
mkdir -p "$DB/data" "$CONTENT/uploads" "$CONTENT/mu-plugins"
if ! mariadb-admin --socket="$SOCK" -uroot ping >/dev/null 2>&1; then
  chown -R mysql:mysql "$DB"
  [ -d "$DB/data/mysql" ] || mariadb-install-db --no-defaults --user=mysql --datadir="$DB/data" \
    --skip-test-db --auth-root-authentication-method=socket > "$DB/install.log" 2>&1
  setsid /usr/sbin/mariadbd --no-defaults --user=mysql --datadir="$DB/data" --socket="$SOCK" \
    --pid-file="$DB/mysqld.pid" --skip-networking --log-error="$DB/error.log" \
    --character-set-server=utf8mb4 </dev/null >/dev/null 2>&1 &
  for _ in $(seq 1 150); do mariadb-admin --socket="$SOCK" -uroot ping >/dev/null 2>&1 && break; sleep 0.2; done
fi
mariadb --socket="$SOCK" -uroot <<'SQL'
CREATE DATABASE IF NOT EXISTS wordpress CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'wp'@'localhost' IDENTIFIED BY 'wp';
GRANT ALL PRIVILEGES ON wordpress.* TO 'wp'@'localhost';
SQL

# 3. wp-content outside the web root, anonymous REST comments, config
for d in themes plugins; do [ -e "$CONTENT/$d" ] || ln -s "/var/lib/wordpress/wp-content/$d" "$CONTENT/$d"; done
cat > "$CONTENT/mu-plugins/animenews.php" <<'PHP'
<?php
add_filter('rest_allow_anonymous_comments', '__return_true');
add_filter('comment_flood_filter', '__return_false', 11);   // a comment and its reply within 15 s
add_filter('get_avatar_url', function () { return content_url('uploads/avatar.png'); });   // no gravatar offline
PHP
[ -s "$BASE/salts.php" ] || php -r 'foreach (["AUTH_KEY","SECURE_AUTH_KEY","LOGGED_IN_KEY","NONCE_KEY","AUTH_SALT","SECURE_AUTH_SALT","LOGGED_IN_SALT","NONCE_SALT"] as $k) printf("define(\"%s\", \"%s\");\n", $k, bin2hex(random_bytes(32)));' > "$BASE/salts.php"
mkdir -p /etc/wordpress
cat > /etc/wordpress/config-default.php <<PHP
<?php
define('DB_NAME', 'wordpress');
define('DB_USER', 'wp');
define('DB_PASSWORD', 'wp');
define('DB_HOST', 'localhost:$SOCK');
define('DB_CHARSET', 'utf8mb4');
define('WP_CONTENT_DIR', '$CONTENT');
// links and image URLs carry the host:port the app asked (web requests only)
if (PHP_SAPI !== 'cli' && isset(\$_SERVER['HTTP_HOST'])) {
    define('WP_HOME', 'http://' . \$_SERVER['HTTP_HOST']);
    define('WP_SITEURL', 'http://' . \$_SERVER['HTTP_HOST']);
}
define('DISABLE_WP_CRON', true);
define('WP_HTTP_BLOCK_EXTERNAL', true);
define('AUTOMATIC_UPDATER_DISABLED', true);
PHP
cat "$BASE/salts.php" >> /etc/wordpress/config-default.php

# the router serves /wp-content/* (the images) from WP_CONTENT_DIR
cat > "$BASE/router.php" <<PHP
<?php
\$path = rawurldecode(parse_url(\$_SERVER['REQUEST_URI'], PHP_URL_PATH));
\$file = '$CONTENT' . substr(\$path, 11);
if (strncmp(\$path, '/wp-content/', 12) === 0 && strpos(\$path, '..') === false && is_file(\$file) && !preg_match('/\.php\$/', \$file)) {
    header('Content-Type: ' . mime_content_type(\$file));
    readfile(\$file);
    return true;
}
return false;
PHP

# 4. install and seed (once), through WordPress's own PHP API
log "installing and seeding WordPress"
php -d display_errors=stderr "$(dirname "$0")/seed.php" "$PORT"

# 5. serve
pid=$(cat "$PHPPID" 2>/dev/null || true)
[ -n "$pid" ] && kill -TERM -- "-$pid" 2>/dev/null || true
PHP_CLI_SERVER_WORKERS=4 setsid php -d display_errors=0 -S "127.0.0.1:$PORT" -t /usr/share/wordpress "$BASE/router.php" \
  </dev/null >>"$BASE/php.log" 2>&1 &
echo $! > "$PHPPID"
for _ in $(seq 1 50); do curl -sf -o /dev/null "http://127.0.0.1:$PORT/wp-json/" && break; sleep 0.2; done
curl -sf -o /dev/null "http://127.0.0.1:$PORT/wp-json/wp/v2/posts" || { log "no answer, see $BASE/php.log"; exit 1; }
log "ready: http://127.0.0.1:$PORT/  (stop: $0 stop)"
