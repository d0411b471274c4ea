#!/usr/bin/env bash
# Builds the library and runs all its tests. Before Maven it installs what is missing and starts,
# on 127.0.0.1 only, the MariaDB and PostgreSQL servers the database tests use (database napdb,
# user nap, password nap123; ports 13306 and 15432, as in the tests), and writes the hosts file
# that the machine-id test reads. Servers already up are left running.
set -e
cd "$(dirname "$0")/.."
RUN=/tmp/nap-test
MY_PORT=13306
PG_PORT=15432
mkdir -p "$RUN"

# ---- MariaDB ----
my_ready() {
    mariadb --no-defaults -h127.0.0.1 -P"$MY_PORT" -unap -pnap123 napdb -e 'SELECT 1' >/dev/null 2>&1
}
if ! command -v mariadbd >/dev/null 2>&1; then
    # keep apt from starting the stock service on the standard port
    [ -e /usr/sbin/policy-rc.d ] || { printf '#!/bin/sh\nexit 101\n' >/usr/sbin/policy-rc.d; chmod +x /usr/sbin/policy-rc.d; }
    apt-get update -q
    DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server
fi
if ! my_ready; then
    MY_DIR="$RUN/mariadb"
    mkdir -p "$MY_DIR"
    chown mysql:mysql "$MY_DIR"
    if [ ! -d "$MY_DIR/data/mysql" ]; then
        mariadb-install-db --no-defaults --user=mysql --datadir="$MY_DIR/data" >"$MY_DIR/install.log" 2>&1
    fi
    setsid mariadbd --no-defaults --user=mysql --datadir="$MY_DIR/data" --bind-address=127.0.0.1 \
        --port="$MY_PORT" --socket="$MY_DIR/mysqld.sock" --pid-file="$MY_DIR/mysqld.pid" \
        >>"$MY_DIR/server.log" 2>&1 </dev/null &
    for i in $(seq 1 60); do
        mariadb --no-defaults -uroot --socket="$MY_DIR/mysqld.sock" -e 'SELECT 1' >/dev/null 2>&1 && break
        sleep 1
    done
    mariadb --no-defaults -uroot --socket="$MY_DIR/mysqld.sock" -e "
        CREATE DATABASE IF NOT EXISTS napdb;
        CREATE USER IF NOT EXISTS 'nap'@'127.0.0.1' IDENTIFIED BY 'nap123';
        GRANT ALL ON napdb.* TO 'nap'@'127.0.0.1';"
    my_ready
fi

# ---- PostgreSQL ----
pg_ready() {
    PGPASSWORD=nap123 psql -h 127.0.0.1 -p "$PG_PORT" -U nap -d napdb -tAc 'SELECT 1' >/dev/null 2>&1
}
if ! pg_ready; then
    PG_DIR="$RUN/pg"
    mkdir -p "$PG_DIR"
    chown postgres:postgres "$PG_DIR"
    if [ ! -f "$PG_DIR/data/PG_VERSION" ]; then
        runuser -u postgres -- initdb -D "$PG_DIR/data" -U postgres --auth-local=trust \
            --auth-host=scram-sha-256 >"$PG_DIR/initdb.log" 2>&1
    fi
    runuser -u postgres -- pg_ctl -D "$PG_DIR/data" -l "$PG_DIR/server.log" -w \
        -o "-c listen_addresses=127.0.0.1 -p $PG_PORT -k $PG_DIR" start
    PSQL="runuser -u postgres -- psql -h $PG_DIR -p $PG_PORT -U postgres -tA"
    [ -n "$($PSQL -c "SELECT 1 FROM pg_roles WHERE rolname = 'nap'")" ] \
        || $PSQL -c "CREATE ROLE nap LOGIN PASSWORD 'nap123'"
    [ -n "$($PSQL -c "SELECT 1 FROM pg_database WHERE datname = 'napdb'")" ] \
        || $PSQL -c "CREATE DATABASE napdb OWNER nap"
    pg_ready
fi

# ---- hosts file for NapSecUtils.getNetMac: hostname -> first non-loopback IPv4 ----
mkdir -p target
IP=$(ip -4 -o addr show scope global | awk '{print $4}' | cut -d/ -f1 | head -n 1)
printf '127.0.0.1 localhost\n%s %s\n' "$IP" "$(hostname)" >target/nap-hosts

mvn -B verify
