-- User history database, empty at first start. Made from the project root with:
--   rm -f src/main/assets/MHUser.sqlite && /usr/bin/sqlite3 src/main/assets/MHUser.sqlite < src/main/sql/MHUser.sql
-- performance.finished: 1 workout session, 5 single-exercise session.
create table performance (id integer primary key, eid integer, wid integer, wtitle text, tdstart integer, tdend integer, time integer, finished integer);
create table pdata (id integer primary key, pid integer, exid integer, einwid integer, setno integer, reps integer, weight integer, time integer);
create table appstate (name text, value text, td integer);
create table purchases (applID integer, date text);
